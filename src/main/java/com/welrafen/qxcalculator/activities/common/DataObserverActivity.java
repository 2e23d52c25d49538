package com.welrafen.qxcalculator.activities.common;

/** Base of the screens whose fragments follow the data manager's tasks. */
public abstract class DataObserverActivity extends QxMDActivity {
}
