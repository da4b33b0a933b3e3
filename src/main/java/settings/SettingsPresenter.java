package settings;

/**
 * Registered in Koin; nothing asks for it yet.
 */
public final class SettingsPresenter {

    public SettingsPresenter() {
    }
}
