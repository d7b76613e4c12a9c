package com.orange.orangeutils.enums;

/** Why a confirmation dialog was shown: an update offer, or a step of a runtime permission request. */
public enum FromFlag {
    UpdateFlag, ShowRationale, PermissionDenied, NeverAskAgain
}
