/*
 * Shared zero-length primitive arrays and a linear membership test for object arrays.
 */
package com.evrevex.mobileagent.util;

public final class ArrayUtils {
    public static final boolean[] EMPTY_BOOLEAN_ARRAY = new boolean[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final double[] EMPTY_DOUBLE_ARRAY = new double[0];

    /**
     * A null array gives false. A null target matches the first null element. A non-null target is
     * compared with equals only when it is an instance of the array's component type, so an
     * Integer searched for in a String[] returns false without any comparison.
     */
    public static boolean contains(final Object[] array, final Object objectToFind) {
        int j = -1;
        if (array != null) {
            if (objectToFind == null) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i] == null) {
                        j = i;
                        break;
                    }
                }
            } else if (array.getClass().getComponentType().isInstance(objectToFind)) {
                for (int i = 0; i < array.length; i++) {
                    if (objectToFind.equals(array[i])) {
                        j = i;
                        break;
                    }
                }
            }
        }
        return j != -1;
    }
}
