/*
 * These are the log tag and the row view types that CheckListAdapter switches on.
 */
@file:JvmName("CheckListAdapterKt")

package py.com.idesa.docufotos.sections.vehicles.checks.adapters

const val TAG = "CheckListAdapter"
const val VIEW_MOV_UNCHECKED = 0
const val VIEW_MOV_CHECKED = 1
const val VIEW_MAQ_UNCHECKED = 2
const val VIEW_MAQ_CHECKED = 3
