/*
 * Hands each place-suggestion result from the Baidu map search SDK to SuggestionCoroutine,
 * together with the view model. The work is launched in that view model's scope, so it is
 * cancelled when the view model is cleared.
 */
package address;

import androidx.lifecycle.ViewModelKt;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SuggestionResultListener implements OnGetSuggestionResultListener {
  public final AddressChangeViewModel viewModel;

  public SuggestionResultListener(AddressChangeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onGetSuggestionResult(SuggestionResult suggestionResult) {
    AddressChangeViewModel viewModel = this.viewModel;
    // The result and view model are captured in the lambda. DEFAULT start schedules the coroutine
    // right away, and the empty context adds nothing to the scope's own dispatcher.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> SuggestionCoroutineKt.SuggestionCoroutine(suggestionResult, viewModel, continuation));
  }
}
