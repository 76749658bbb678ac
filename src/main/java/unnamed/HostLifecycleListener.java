/*
 * Plays one of two roles, chosen by its constructor. Built from a HostFragment, it gets an empty
 * CopyOnWriteArrayList and receives fragment lifecycle events. It relays each event to the
 * lifecycle dispatcher of the manager that owns the fragment's parent, then checks its attachment
 * list. Built from a HostBridge and an Animator, it is a CancelListener that ends the animator.
 * Each method casts owner or attachment to the type of one role, so calling a method of the other
 * role throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HostLifecycleListener implements CancelListener {

   /**
    * Either the HostFragment whose events are relayed or the HostBridge of the cancel role; typed
    * as Object so one field serves both constructors.
    */
   public final Object owner;
   /**
    * A CopyOnWriteArrayList in the fragment role or an Animator in the cancel role; Cloneable is a
    * supertype both share.
    */
   public final Cloneable attachment;


   public HostLifecycleListener(HostFragment fragment) {
      this.attachment = new CopyOnWriteArrayList<>();
      this.owner = fragment;
   }

   /**
    * A fragment with a parent forwards the same event kind to the parent's manager with the flag
    * fixed at true, whatever affectedContainers was. A fragment with no parent forwards nothing.
    */
   public final void onDestroy(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onDestroy(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   /**
    * Same relay as onDestroy, but fragment.host must be non-null, since it is dereferenced before
    * the parent check.
    */
   public final void onCreate(boolean affectedContainers) {
      HostFragment fragment = (HostFragment)this.owner;
      Context context = fragment.host.context;
      BaseFragment parent = fragment.parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onCreate(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onDetach(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onDetach(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onAttach(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onAttach(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onStart(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onStart(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onStop(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onStop(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   /**
    * Like onCreate, this dereferences fragment.host first, so a null host throws before anything
    * is relayed.
    */
   public final void onPause(boolean affectedContainers) {
      HostFragment fragment = (HostFragment)this.owner;
      Context context = fragment.host.context;
      BaseFragment parent = fragment.parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onPause(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onResume(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onResume(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onExit(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onExit(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onEnter(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onEnter(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   /**
    * Close, open, hide and show follow the same relay rule; in each case the dispatcher method
    * called matches the event received.
    */
   public final void onClose(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onClose(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onOpen(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onOpen(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onHide(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onHide(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   public final void onShow(boolean affectedContainers) {
      BaseFragment parent = ((HostFragment)this.owner).parent;
      if(parent != null) {
         parent.getParentManager().lifecycleDispatcher.onShow(true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.attachment).iterator();
      if(iterator.hasNext()) {
         BadgeSpan.checkCast(iterator.next());
         throw null;
      }
   }

   /**
    * Cancel role: Animator.end moves the animation to its end values and notifies its end
    * listeners.
    */
   @Override
   public final void onCancel() {
      ((Animator)this.attachment).end();
   }

    /**
     * The bridge is stored in owner, which onCancel does not read.
     */
    public HostLifecycleListener(HostBridge bridge, Animator animator) {
        this.owner = bridge;
        this.attachment = animator;
    }

}
