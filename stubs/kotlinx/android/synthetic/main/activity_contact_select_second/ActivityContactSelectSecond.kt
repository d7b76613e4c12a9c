// Stand-in for kotlin-android-extensions (kotlinx.android.synthetic, a Gradle compiler plugin): the
// views of layout activity_contact_select_second as properties of the activity showing it.
package kotlinx.android.synthetic.main.activity_contact_select_second

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.orange.orangeim.R

val Activity.mRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.mRecyclerView)!!
