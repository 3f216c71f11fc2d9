package zzprobe
import android.view.View
import android.widget.TextView
class Probe(view: View) {
    val b: TextView = view.findViewById(android.R.id.text1)
}
