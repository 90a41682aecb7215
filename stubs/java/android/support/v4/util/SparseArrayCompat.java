// Stand-in for the support-v4 class that the StaggeredGrid AAR calls; no registry serves support-v4.
// The framework's SparseArray does the work.
package android.support.v4.util;

public class SparseArrayCompat<E> extends android.util.SparseArray<E> {
}
