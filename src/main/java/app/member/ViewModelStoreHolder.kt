package app.member

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Singleton object
object ViewModelStoreHolder : ViewModelStoreOwner {
    
    // ViewModelStore instance
    val sharedStore = ViewModelStore()
    
    // Get ViewModelStore instance
    override val viewModelStore: ViewModelStore
        // Every caller gets this one store, so view models kept in it are shared.
        get() = sharedStore
}
