// Setup module: nothing in the program calls a member of it yet; it exists as a module type.
package b4j.udxlog_win;

/**
 * No members; the pages' _setup fields are only typed to it.
 */
public class setup {
}
