package settings;

/**
 * Registered in Koin.
 */
public final class SettingsPresenter {

    /**
     * Takes no arguments, so Koin needs no dependencies to build it.
     */
    public SettingsPresenter() {
    }
}
