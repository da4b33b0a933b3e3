/*
 * Holds one Koin module's settings: two flags fixed at construction, a loaded flag that callers
 * toggle, the root ScopeDefinition and a list for further scopes. makeOptions merges the fixed
 * flags with per-call ones into an Options object.
 */
package flags;

import java.util.ArrayList;

import org.koin.core.definition.Options;
import org.koin.core.scope.ScopeDefinition;

public final class ModuleDefinition {

    private final boolean createdAtStart;
    private final boolean override;
    private boolean loaded;
    private final ScopeDefinition rootScope;
    private final ArrayList<ScopeDefinition> otherScopes;

    public ModuleDefinition(boolean createdAtStart, boolean override) {
        this.createdAtStart = createdAtStart;
        this.override = override;
        rootScope = ScopeDefinition.Companion.rootDefinition();
        otherScopes = new ArrayList<ScopeDefinition>();
    }

    // Uses false for createdAtStart when bit 2 of the mask is set
    public static Options makeOptionsWithDefaults(ModuleDefinition moduleDefinition, boolean override, boolean createdAtStart, int mask, Object obj) {
        // Mask value 1 is never tested and obj is not read; for example, mask 2 with
        // createdAtStart true calls makeOptions(override, false).
        return moduleDefinition.makeOptions(override, (mask & 2) != 0 ? false : createdAtStart);
    }

    public final ArrayList<ScopeDefinition> getOtherScopes() {
        return otherScopes;
    }

    public final ScopeDefinition getRootScope() {
        return rootScope;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Options takes createdAtStart first, then override, the reverse of this method's parameter
     * order.
     */
    public final Options makeOptions(boolean override, boolean createdAtStart) {
        // Both options are OR-ed, so one set at construction stays set whatever is passed here.
        return new Options(this.createdAtStart || createdAtStart, this.override || override);
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
