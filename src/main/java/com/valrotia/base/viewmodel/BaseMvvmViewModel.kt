/*
 * Base view model that creates its model at construction, starts the model's request, and
 * republishes the model's callbacks as LiveData. Successful lists go to data and errors go to
 * message, both through postValue, which can be called from any thread.
 */
package com.valrotia.base.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrotia.base.model.BaseMvvmModel
import com.valrotia.base.model.ModelListener

abstract class BaseMvvmViewModel<MODEL : BaseMvvmModel<*, *>, DATA> : ViewModel(),
    LifecycleObserver, ModelListener<List<DATA>> {
    var model: MODEL? = null
    var data: MutableLiveData<List<DATA>> = MutableLiveData()
    var message: MutableLiveData<String> = MutableLiveData()

    init {
        initModel()
    }

    private fun initModel() {
        if (model == null) {
            model = createModel()
        }
        model?.request()
    }

    abstract fun createModel(): MODEL

    override fun onError(model: BaseMvvmModel<*, *>, errorType: String?) {
        // A null error type is posted as an empty string, so observers of message never receive
        // null from here.
        message.postValue(errorType ?: "")
    }

    override fun onSuccess(model: BaseMvvmModel<*, *>, data: List<DATA>) {
        // Only results of this view model's own model are published
        if (model === this.model && data != null) {
            this.data.postValue(data)
        }
    }

}
