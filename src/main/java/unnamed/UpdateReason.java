package unnamed;

/** Why a screen sets up the main screen's drawers again. */
public enum UpdateReason {
    ON_CREATE_VIEW, ON_FOREGROUND, ON_MANUAL_UPDATE
}
