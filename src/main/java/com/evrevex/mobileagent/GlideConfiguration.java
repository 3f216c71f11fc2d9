package com.evrevex.mobileagent;

import com.bumptech.glide.module.AppGlideModule;

/**
 * This class declares no overrides, so every setting comes from the base class AppGlideModule.
 */
public final class GlideConfiguration extends AppGlideModule {
    // Если пустой файл, то полностью работает со значениями по умолчанию
}
