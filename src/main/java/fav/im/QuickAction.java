/*
 * Declares an empty public class in fav.im that has no members or behaviour.
 */
package fav.im;

public class QuickAction {
}
