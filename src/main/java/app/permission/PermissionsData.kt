package app.permission

import java.io.Serializable

/**
 *Description : 权限授权信息封装
 */
data class PermissionsData(
    //请求权限的描述flag
    val description: String,
    //请求权限的flag集合
    var permissionsList: List<String>,
    //是否单独显示拒绝弹框
    val separateShowDialog: Boolean = false,
    //拒绝弹框样式封装实体
    val separateTextViewData: RefuseTextViewData? = null,
    //是否需要显示授权前弹框
    val isPrepositionShowDialog: Boolean = true,
    //授权前弹框样式封装实体
    val prepositionTextViewData: PrepositionTextViewData? = null,
    //是否需要显示拒绝后弹框
    val isRefuseShowDialog: Boolean = true,
    //拒绝后弹框样式封装实体
    val refuseTextViewData: RefuseTextViewData? = null
) : Serializable {
    // The names the permission dialogs read.
    val descriptionValue get() = description
    val permissionsListValue get() = permissionsList
    val separateShowDialogValue get() = separateShowDialog
    val separateTextViewDataValue get() = separateTextViewData
    val isPrepositionShowDialogValue get() = isPrepositionShowDialog
    val prepositionTextViewDataValue get() = prepositionTextViewData
    val isRefuseShowDialogValue get() = isRefuseShowDialog
    val refuseTextViewDataValue get() = refuseTextViewData
}
