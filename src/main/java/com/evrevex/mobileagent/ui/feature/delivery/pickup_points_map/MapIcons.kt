package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evrevex.mobileagent.R

/** The pickup points' marker on the map (a plain placeholder image, res/drawable/ic_pickup_marker.png). */
fun iconCourierLocationBase(context: Context): Bitmap =
    BitmapFactory.decodeResource(context.resources, R.drawable.ic_pickup_marker)
