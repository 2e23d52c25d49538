package com.welrafen.ads.nativecustomformat.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.welrafen.ads.nativecustomformat.viewmodel.WBMDNativeAdBaseViewModel

/**
 *
 * WBMDNativeConnectBaseView class is responsible for setting up UI Layouts with appropriate ViewModel.
 * WBMDNativeConnect* layouts extends this class.
 *
 * @param <DataType> ViewModel extends WBMDNativeAdBaseViewModel
 * @param <Binding> DataBinding extends ViewDataBinding
 */
abstract class WBMDNativeConnectBaseView<DataType : WBMDNativeAdBaseViewModel, Binding : ViewDataBinding>(private val clazz: DataType) {
    protected lateinit var  binding: Binding
    protected lateinit var  viewModel: DataType

    protected abstract val layoutId: Int
    abstract fun setAdAppearance(context: Context)

    /**
     * Call this from the subclass init, after the subclass's own properties are set.
     * setAdAppearance runs here and reads both binding and viewModel.
     */
    protected fun initBinding(context: Context) {
        // The view is inflated with no parent and not attached, so the caller must add the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)
        viewModel = clazz
        setAdAppearance(context)
    }

    /**
     * binding is lateinit, so calling this before initBinding throws
     * UninitializedPropertyAccessException.
     */
    fun toView(): View {
        return binding.root
    }
}
