/*
 * Maps a directory entry to a Technology by passing its id and name positionally.
 */
package com.evrevex.mobileagent.io.model.directory

import com.evrevex.mobileagent.io.model.Technology

fun TechnologyDirectory.toTechnology(): Technology {
    return Technology(this.id, this.name)
}
