package app.member

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Singleton object
object ViewModelStoreHolder : ViewModelStoreOwner {
    
    // ViewModelStore instance
    private val sharedStore = ViewModelStore()
    
    // Get ViewModelStore instance
    override fun getViewModelStore(): ViewModelStore {
        // Every caller gets this one store, so view models kept in it are shared.
        return sharedStore
    }
}
