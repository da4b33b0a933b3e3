package flags;

import java.util.ArrayList;

import org.koin.core.definition.Options;
import org.koin.core.scope.ScopeDefinition;

public final class ModuleDefinition {

    private final boolean primary;
    private final boolean secondary;
    private boolean enabled;
    private final ScopeDefinition settings;
    private final ArrayList<ScopeDefinition> items;

    public ModuleDefinition(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
        settings = ScopeDefinition.Companion.rootDefinition();
        items = new ArrayList<ScopeDefinition>();
    }

    // Uses false for primary when bit 2 of the mask is set
    public static Options combineWithDefaults(ModuleDefinition moduleDefinition, boolean secondary, boolean primary, int mask, Object obj) {
        // obj is ignored, and mask bits other than bit 2 have no effect.
        return moduleDefinition.combine(secondary, (mask & 2) != 0 ? false : primary);
    }

    public final ArrayList<ScopeDefinition> getItems() {
        return items;
    }

    public final ScopeDefinition getSettings() {
        return settings;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Options combine(boolean secondary, boolean primary) {
        // Flags are OR-ed, so one set at construction stays set whatever is passed here.
        return new Options(this.primary || primary, this.secondary || secondary);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
