package py.com.idesa.docufotos.ui.fracciones

// Reports a tap on a RecyclerView row as onClick and a long press as onLongClick, with the row's
// adapter position.

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * ids names the child views of a row whose taps count. A row that holds none of them counts as a
 * whole.
 */
class CustomRecyclerViewItemTouchListener(
    recyclerView: RecyclerView,
    private val ids: IntArray,
    private val clickListener: MyCustomClickListener
) : RecyclerView.OnItemTouchListener {

    interface MyCustomClickListener {
        fun onClick(view: View, position: Int)
        fun onLongClick(view: View, position: Int)
        fun onBlockClick(view: View, position: Int)
        fun onBackupClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
            val position = recyclerView.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onLongClick(child, position)
            }
        }
    })

    // One click per gesture: when onClick closes the list's window, RecyclerView hands the same
    // ACTION_UP to this listener a second time.
    private var tapped = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) tapped = false
        if (gestureDetector.onTouchEvent(e) && !tapped) {
            val child = rv.findChildViewUnder(e.x, e.y)
            if (child != null && isOnTarget(rv, child, e)) {
                val position = rv.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) {
                    tapped = true
                    clickListener.onClick(child, position)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun isOnTarget(rv: RecyclerView, child: View, e: MotionEvent): Boolean {
        val targets = ids.toList().mapNotNull { child.findViewById<View>(it) }
        if (targets.isEmpty()) {
            return true
        }
        return targets.any {
            val rect = Rect(0, 0, it.width, it.height)
            rv.offsetDescendantRectToMyCoords(it, rect)
            rect.contains(e.x.toInt(), e.y.toInt())
        }
    }
}
