package address;

import androidx.lifecycle.ViewModelKt;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

import coroutines.CoroutineLauncher;
import nullcheck.NullChecks;

/**
 * Moves suggestion results into the ViewModel's coroutine scope.
 */
public final class SuggestionResultListener implements OnGetSuggestionResultListener {
  public final AddressChangeViewModel viewModel;

  public SuggestionResultListener(AddressChangeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onGetSuggestionResult(SuggestionResult suggestionResult) {
    AddressChangeViewModel viewModel = this.viewModel;
    NullChecks.checkNotNullParameter(viewModel, "this$0");
    // Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared.
    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, new SuggestionCoroutine(suggestionResult, viewModel, null), 3);
  }
}
