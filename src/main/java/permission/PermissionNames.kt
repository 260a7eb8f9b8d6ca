package permission

// The permission builder under the names its callers use.
typealias PermissionHelper = PermissionRequester
typealias PermissionTip = PermissionRequester
typealias PermissionUtil = PermissionRequester
