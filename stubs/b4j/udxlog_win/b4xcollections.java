// Stand-in for the library module b4xcollections, written from its callers: helpers for collections, referenced by the program only as a module field (no member is used).
package b4j.udxlog_win;

public class b4xcollections {
}
