package com.welrafen.qxcalculator;

public class CalculateModule {

    private static CalculateModule instance;

    public enum ModuleOwner {BelteNex, QxMD}

    public static ModuleOwner moduleOwner = ModuleOwner.BelteNex;

    public enum ApplicationState {TransitioningView, InBackground, InForeground}

    /**
     * Process-wide mutable static state with no synchronization. Defaults are BelteNex owner,
     * foreground state and debug off.
     */
    private static ApplicationState applicationState = ApplicationState.InForeground;

    public static ApplicationState getApplicationState() {
        return applicationState;
    }

    public static void setApplicationState(ApplicationState applicationState) {
        CalculateModule.applicationState = applicationState;
    }

    public static boolean isDebug = false;
}
