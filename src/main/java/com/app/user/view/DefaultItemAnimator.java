/*
 * Runs RecyclerView's add, remove, move and change animations in two steps. The animate calls
 * first set each view to its starting look and queue it in a pending list. runPendingAnimations
 * then starts every queued animation at once, and each Impl method puts its holder on a running
 * list. When a move ends, its listener dispatches the item's finish, drops the holder from i and
 * calls dispatchFinishedWhenDone, which reports to the RecyclerView once isRunning finds all eight
 * lists empty. endAnimation and endAnimations cut this short: they jump views to their resting
 * look and dispatch finishes for anything still pending.
 */
package com.app.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the user lists: removed items fade out while they shrink to 0.3, added items
 * fade in and grow back to full size, moved items slide to their new place, and a changed item's
 * old view shrinks away while the new one grows in. Finished holders leave the running lists
 * (f adds, g removes, h changes, i moves) before dispatchFinishedWhenDone looks at them.
 */
public class DefaultItemAnimator extends SimpleItemAnimator {
    /** Scale a removed item shrinks to, and an added one starts from. */
    public static final float SMALL_SCALE = 0.3F;

    /**
     * A holder sits in one of these queues from its animate call until runPendingAnimations starts
     * it.
     */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<e> pendingMoves = new ArrayList<>();
    public final ArrayList<c> pendingChanges = new ArrayList<>();

    /** Running add animations. */
    public final ArrayList<RecyclerView.ViewHolder> f = new ArrayList<>();
    /** Running remove animations. */
    public final ArrayList<RecyclerView.ViewHolder> g = new ArrayList<>();
    /** Running change animations (old and new holders). */
    public final ArrayList<RecyclerView.ViewHolder> h = new ArrayList<>();
    /** Running move animations. */
    public final ArrayList<RecyclerView.ViewHolder> i = new ArrayList<>();

    /**
     * One change: the old holder (a_4) leaves and the new holder (b) takes its place, each with the
     * position it starts from and goes to.
     */
    public static class c {
        public RecyclerView.ViewHolder a_4;
        public RecyclerView.ViewHolder b;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public c(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.a_4 = oldHolder;
            this.b = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** One move of a holder from one place to another. */
    public static class e {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public e(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        // With nothing queued, no animation starts and nothing is dispatched.
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        // All four kinds start together; the list is short and the items small.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        // Each queue is cleared after its loop. From then on the holders are tracked only in the
        // running lists the Impl methods fill.
        pendingRemovals.clear();
        for (e move : pendingMoves) {
            animateMoveImpl(move);
        }
        pendingMoves.clear();
        for (c change : pendingChanges) {
            animateChangeImpl(change);
        }
        pendingChanges.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            animateAddImpl(holder);
        }
        pendingAdditions.clear();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // resetAnimation first ends anything running or queued for this holder, so one holder is
        // never in two animations at once.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    public void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        // The holder joins g before the animation starts, so isRunning is already true while the
        // animation runs.
        g.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0F).scaleX(SMALL_SCALE).scaleY(SMALL_SCALE)
                .setListener(new RemoveAnimatorListener(this, holder, animation, view)).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        View view = holder.itemView;
        // The added view is set faded and at 0.3 scale before it waits in pendingAdditions, so it
        // never shows at full size before its animation begins.
        view.setAlpha(0F);
        view.setScaleX(SMALL_SCALE);
        view.setScaleY(SMALL_SCALE);
        pendingAdditions.add(holder);
        return true;
    }

    public void animateAddImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        f.add(holder);
        animation.alpha(1F).scaleX(1F).scaleY(1F).setDuration(getAddDuration())
                .setListener(new AddAnimatorListener(this, holder, view, animation)).start();
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // A view still mid-slide carries a translation. Adding it gives the place the view is
        // actually drawn, so the new move starts from there.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to cover, the move is reported finished at once, and false tells the
        // RecyclerView this call needs no runPendingAnimations.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is put back where it was; the animation slides it to its new place.
        if (deltaX != 0) {
            // Example: for a view moving from y 100 to y 250, deltaY is 150 and translationY
            // becomes -150. It still draws at 100 after layout puts it at 250, and animating the
            // translation to 0 slides it down 150.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new e(holder, fromX, fromY, toX, toY));
        return true;
    }

    public void animateMoveImpl(final e move) {
        final RecyclerView.ViewHolder holder = move.holder;
        final View view = holder.itemView;
        final int deltaX = move.toX - move.fromX;
        final int deltaY = move.toY - move.fromY;
        // Only the axes that change get a target of 0; an axis with no change gets no target in
        // the animator.
        if (deltaX != 0) {
            view.animate().translationX(0F);
        }
        if (deltaY != 0) {
            view.animate().translationY(0F);
        }
        // view.animate() returns the same animator on every call. The targets set above and the
        // duration and listener set here therefore form one animation.
        final ViewPropertyAnimator animation = view.animate();
        i.add(holder);
        animation.setDuration(getMoveDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel puts the view straight at its new place. The end callback still follows
                // the cancel, so the finish is dispatched and the holder leaves i.
                if (deltaX != 0) {
                    view.setTranslationX(0F);
                }
                if (deltaY != 0) {
                    view.setTranslationY(0F);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The listener is cleared because the view's animator is reused for its next
                // animation, which would otherwise call this move's callbacks again.
                animation.setListener(null);
                dispatchMoveFinished(holder);
                i.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            // The same holder rebinds in place; only a move can be seen.
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's translation and alpha are saved because resetAnimation can jump the view
        // to rest. They are put back afterwards, so its fade starts from where it is drawn.
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        // This is the distance still to travel from where the old view is drawn. Example: fromX 0,
        // toX 80 and an old translation of 20 give 60, so the new view starts at translation -60,
        // over the old one.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            // The new view starts invisible at the old view's drawn place; animateChangeImpl then
            // brings it to translation 0 and alpha 1.
            newHolder.itemView.setAlpha(0F);
        }
        pendingChanges.add(new c(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    public void animateChangeImpl(c change) {
        RecyclerView.ViewHolder holder = change.a_4;
        // endChangeAnimationIfNecessary may already have nulled either holder of the change, so
        // each side is animated only if it is still present.
        View view = holder == null ? null : holder.itemView;
        RecyclerView.ViewHolder newHolder = change.b;
        View newView = newHolder != null ? newHolder.itemView : null;
        if (view != null) {
            ViewPropertyAnimator oldViewAnim = view.animate().setDuration(getChangeDuration());
            h.add(change.a_4);
            // The old view travels the full from-to distance while it fades and shrinks to 0, so
            // it ends where the new view comes to rest.
            oldViewAnim.translationX(change.toX - change.fromX);
            oldViewAnim.translationY(change.toY - change.fromY);
            oldViewAnim.alpha(0F).scaleX(0F).scaleY(0F)
                    .setListener(new ChangeOldAnimatorListener(this, change, oldViewAnim, view)).start();
        }
        if (newView != null) {
            ViewPropertyAnimator newViewAnimation = newView.animate();
            h.add(change.b);
            newViewAnimation.translationX(0F).translationY(0F).setDuration(getChangeDuration())
                    .alpha(1F).scaleX(1F).scaleY(1F)
                    .setListener(new ChangeNewAnimatorListener(this, change, newViewAnimation, newView)).start();
        }
    }

    /**
     * Ends the change of the given holder, if it is still pending: the view is put back as it
     * stands at rest and the change is reported finished.
     */
    public final void endChangeAnimation(List<c> changes, RecyclerView.ViewHolder item) {
        // The walk goes backwards so that removing an entry does not skip the one after it.
        for (int j = changes.size() - 1; j >= 0; j--) {
            c change = changes.get(j);
            if (endChangeAnimationIfNecessary(change, item)) {
                // An entry is dropped only once both of its holders are ended. A change whose
                // other holder is still set stays queued for that holder.
                if (change.a_4 == null && change.b == null) {
                    changes.remove(change);
                }
            }
        }
    }

    public final void endChangeAnimationIfNecessary(c change) {
        if (change.a_4 != null) {
            endChangeAnimationIfNecessary(change, change.a_4);
        }
        if (change.b != null) {
            endChangeAnimationIfNecessary(change, change.b);
        }
    }

    public final boolean endChangeAnimationIfNecessary(c change, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        // The side that matches decides oldItem, which dispatchChangeFinished uses to tell the old
        // holder's finish from the new one's. That side is nulled first, so a second call for the
        // same holder returns false.
        if (change.b == item) {
            change.b = null;
        } else if (change.a_4 == item) {
            change.a_4 = null;
            oldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1F);
        item.itemView.setScaleX(1F);
        item.itemView.setScaleY(1F);
        item.itemView.setTranslationX(0F);
        item.itemView.setTranslationY(0F);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Cancelling runs the listeners' end, which take the holder off the running lists.
        view.animate().cancel();
        // The walk goes backwards because entries are removed by index inside the loop.
        for (int j = pendingMoves.size() - 1; j >= 0; j--) {
            e move = pendingMoves.get(j);
            if (move.holder == item) {
                view.setTranslationY(0F);
                view.setTranslationX(0F);
                dispatchMoveFinished(item);
                pendingMoves.remove(j);
            }
        }
        endChangeAnimation(pendingChanges, item);
        // remove reports whether the holder was queued, so a removal or addition finish is
        // dispatched only for a holder that was pending.
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1F);
            view.setScaleX(1F);
            view.setScaleY(1F);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1F);
            view.setScaleX(1F);
            view.setScaleY(1F);
            dispatchAddFinished(item);
        }
        // Run last, so that ending the final item lets the RecyclerView learn that all animations
        // are over.
        dispatchFinishedWhenDone();
    }

    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        // The interpolator is cleared, so the next animation on this view's reused animator runs
        // with the default timing.
        holder.itemView.animate().setInterpolator(null);
        endAnimation(holder);
    }

    @Override
    public boolean isRunning() {
        // Pending and running lists both count, so the animator reports running from the first
        // animate call until the last holder leaves its running list.
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !i.isEmpty() || !g.isEmpty() || !f.isEmpty()
                || !h.isEmpty();
    }

    /**
     * Tells the RecyclerView that all animations are over, once nothing is pending or running.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Pending moves, removals and additions never started, so their finishes are dispatched
        // directly. Moves and additions also get their views set back to rest.
        for (int j = pendingMoves.size() - 1; j >= 0; j--) {
            e move = pendingMoves.get(j);
            View view = move.holder.itemView;
            view.setTranslationY(0F);
            view.setTranslationX(0F);
            dispatchMoveFinished(move.holder);
            pendingMoves.remove(j);
        }
        for (int j = pendingRemovals.size() - 1; j >= 0; j--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(j);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(j);
        }
        for (int j = pendingAdditions.size() - 1; j >= 0; j--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(j);
            item.itemView.setAlpha(1F);
            item.itemView.setScaleX(1F);
            item.itemView.setScaleY(1F);
            dispatchAddFinished(item);
            pendingAdditions.remove(j);
        }
        for (int j = pendingChanges.size() - 1; j >= 0; j--) {
            endChangeAnimationIfNecessary(pendingChanges.get(j));
        }
        // endChangeAnimationIfNecessary nulls the holders but keeps the entries, so the list is
        // cleared here.
        pendingChanges.clear();
        // If only pending work existed, all of it has now been finished, and the method returns
        // here.
        if (!isRunning()) {
            return;
        }
        // Cancelling each running animation runs its end callback. For moves, that callback also
        // takes the holder off i.
        cancelAll(g);
        cancelAll(i);
        cancelAll(f);
        cancelAll(h);
        dispatchAnimationsFinished();
    }

    public final void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        // The walk goes backwards because a cancelled animation's end callback can remove the
        // holder from this list during the walk.
        for (int j = viewHolders.size() - 1; j >= 0; j--) {
            viewHolders.get(j).itemView.animate().cancel();
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // With a payload the same holder rebinds in place instead of a cross-fade to a new one.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
