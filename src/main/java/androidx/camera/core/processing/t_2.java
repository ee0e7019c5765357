/*
 * A Runnable with four modes over two captured objects. Modes 0 and 1 forward to a surface
 * processor wrapper and to a font callback with its typeface. Mode 2 adds a result agent's
 * observer to a holder's field e. Any other mode looks up the popup's selected province in a list
 * of province names and, when it is found, scrolls the popup's province list so that the row sits
 * at the top.
 */
package androidx.camera.core.processing;

import android.graphics.Typeface;

import androidx.camera.core.SurfaceOutput;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drouter.router.ResultAgent;
import com.didi.drouter.router.i;
import com.syderia.location.ui.change.dialog.AddressChangePopup;

import checks.Checks;

import java.util.Iterator;
import java.util.List;

public final class t_2 implements Runnable {
    // selects which call run() makes
    public final int a;
    public final Object c;
    public final Object b;

    public t_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.b, (SurfaceOutput) this.c);
                return;
            case 1:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.b, (Typeface) this.c);
                return;
            case 2:
                {
                    ResultAgent agent = (ResultAgent) this.b;
                    i holder = (i) this.c;
                    // Only agent.f is registered here; the agent itself is not stored by this
                    // task.
                    holder.e.addObserver(agent.f);
                    return;
                }
            default:
                {
                    List provinces = (List) this.b;
                    AddressChangePopup popup = (AddressChangePopup) this.c;
                    // find the position of the currently selected province
                    Iterator iterator = provinces.iterator();
                    // index counts the entries already checked and ends as the first match's
                    // position, or -1 when the list runs out; for example, the list [A, B, C] with
                    // B selected gives 1.
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        // Matching goes through Checks.areEqual rather than reference equality,
                        // and when names repeat, the first equal entry wins.
                        if (Checks.areEqual((String) iterator.next(), popup.selectedProvince)) {
                            break;
                        }
                        index++;
                    }
                    // A province missing from the list, or an empty list, leaves the view
                    // untouched.
                    if (index >= 0) {
                        RecyclerView view = popup.rvProvince;
                        LinearLayoutManager manager = null;
                        // An unset rvProvince is reported through Checks.throwUninitialized; if
                        // that call returns, throw null still ends the branch with a
                        // NullPointerException.
                        if (view == null) {
                            Checks.throwUninitialized("rvProvince");
                            throw null;
                        }
                        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                        // Scrolling is skipped for any other layout manager type, and also when no
                        // manager is set.
                        if (layoutManager instanceof LinearLayoutManager) {
                            manager = (LinearLayoutManager) layoutManager;
                        }
                        if (manager != null) {
                            // Offset 0 puts the matched row flush with the list's top edge,
                            // whereas scrollToPosition might only bring it into view.
                            manager.scrollToPositionWithOffset(index, 0);
                        }
                    }
                    return;
                }
        }
    }
}
