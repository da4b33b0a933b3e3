package app.module;

import lb.v_2;

import tb.l_2;

import ub.f_2;

import yc.a_2;

/**
 * Creates a module and applies the given declaration to it.
 */
public final class ModuleBuilderKt {

    /**
     * Bit 0 of the mask resets isSingleton and bit 1 resets isAndroidSingleton to false; mask 3
     * resets both, and the trailing Object is ignored.
     */
    public static /* synthetic */ a_2 module$default(boolean isSingleton, boolean isAndroidSingleton, l_2 moduleDeclaration, int i, Object o) {
        if ((i & 1) != 0) {
            isSingleton = false;
        }
        if ((i & 2) != 0) {
            isAndroidSingleton = false;
        }
        return module(isSingleton, isAndroidSingleton, moduleDeclaration);
    }

    /**
     * The declaration runs once, right away, against the new module, so it is fully populated by
     * the time it is returned.
     */
    public static final a_2 module(boolean isSingleton, boolean isAndroidSingleton, l_2<? super a_2, v_2> moduleDeclaration) {
        f_2.f(moduleDeclaration, "moduleDeclaration");
        a_2 moduleDefinition = new a_2(isSingleton, isAndroidSingleton);
        moduleDeclaration.d(moduleDefinition);
        return moduleDefinition;
    }
}
