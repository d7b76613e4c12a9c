package com.orange.orangeutils.enums;

/**
 * Which permission callback raised a permission alert: the rationale before asking again, a plain
 * denial, or a denial with "never ask again".
 */
public enum FromFlag {
    ShowRationale, PermissionDenied, NeverAskAgain
}
