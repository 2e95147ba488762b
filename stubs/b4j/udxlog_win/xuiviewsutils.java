// Stand-in for the library module xuiviewsutils, written from its callers: view helpers, referenced by the program only as a module field (no member is used).
package b4j.udxlog_win;

public class xuiviewsutils {
}
