/*
 * Builds a Koin Module from two flags and a declaration callback, which fills in the new module
 * before it is returned.
 */
package app.module;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.module.Module;

/**
 * Creates a module and applies the given declaration to it.
 */
public final class ModuleBuilderKt {

    /**
     * This is the default-argument bridge: each set bit in mask resets its flag to false, bit 1
     * for isSingleton and bit 2 for isAndroidSingleton. For example, mask 3 resets both flags.
     */
    public static /* synthetic */ Module module$default(boolean isSingleton, boolean isAndroidSingleton, Function1 moduleDeclaration, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isSingleton = false;
        }
        if ((mask & 2) != 0) {
            isAndroidSingleton = false;
        }
        return module(isSingleton, isAndroidSingleton, moduleDeclaration);
    }

    public static final Module module(boolean isSingleton, boolean isAndroidSingleton, Function1<? super Module, Unit> moduleDeclaration) {
        Intrinsics.checkParameterIsNotNull(moduleDeclaration, "moduleDeclaration");
        Module moduleDefinition = new Module(isSingleton, isAndroidSingleton);
        moduleDeclaration.invoke(moduleDefinition);
        return moduleDefinition;
    }
}
