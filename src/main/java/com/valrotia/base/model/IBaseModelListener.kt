package com.valrotia.base.model

/**
 * The name the app's models use for ModelListener.
 */
typealias IBaseModelListener<RESULT_DATA> = ModelListener<RESULT_DATA>
