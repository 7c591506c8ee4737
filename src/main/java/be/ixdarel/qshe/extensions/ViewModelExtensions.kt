package be.ixdarel.qshe.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Turns a one-argument ViewModel constructor into a factory maker: FACTORY(arg) gives a
 * ViewModelProvider.Factory that builds the ViewModel with arg.
 */
fun <T : ViewModel, A> singleArgViewModelFactory(constructor: (A) -> T): (A) -> ViewModelProvider.Factory {
    return { arg: A ->
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                return constructor(arg) as V
            }
        }
    }
}

// The same, called on the constructor reference: ::X.singleArgViewModelFactory()
@JvmName("singleArgViewModelFactoryOf")
fun <T : ViewModel, A> ((A) -> T).singleArgViewModelFactory(): (A) -> ViewModelProvider.Factory =
    singleArgViewModelFactory(this)
