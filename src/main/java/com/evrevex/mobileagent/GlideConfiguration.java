package com.evrevex.mobileagent;

import x1.a_2;

/**
 * This class declares no overrides, so every setting comes from the base class a_2.
 */
public final class GlideConfiguration extends a_2 {
    // Если пустой файл, то полностью работает со значениями по умолчанию
}
