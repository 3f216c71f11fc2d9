/*
 * Logs one info-level line per work spec. Each line holds the id, worker class, system id, state
 * and two comma-joined lists, one from each lookup object, separated by tabs.
 */
package app.worker.constraints

import app.database.query.RouteListRepository
import com.evrevex.mobileagent.util.ViewUtils
import app.database.query.WorkSpec
import app.database.query.WorkTagDao
import app.serialization.ProtoSerializers
import app.work2.Logger2
import app.workspec.WorkSpecKeys
import android.util.Log

private val tag: String = Logger2.makeTag("DiagnosticsWrkr")

/**
 * Builds a tab-separated diagnostics line for each of the given work specs.
 */
fun dumpDiagnostics(inMatcher: WorkTagDao, outMatcher: ViewUtils, inGridMappings: RouteListRepository, hostServiceDescriptions: List<WorkSpec>) {

  for (workSpec in hostServiceDescriptions) {
    val workSpecId = (workSpec).id
    // Looked up by the spec's key; when no record is found, the appended text is "null".
    val systemId = (inGridMappings.getSystemIdInfo(WorkSpecKeys.keyOf(workSpec)))?.systemId
    // An empty list joins to an empty string, so the tab-separated columns keep their positions.
    val tagIds = inMatcher.getTagsForWorkSpecId(workSpecId).joinToString(",")
    val tagIds0 = outMatcher.getEntriesForWorkSpecId(workSpecId).joinToString(",")
    val line = ProtoSerializers.concatTriple(
      "\n",
      workSpecId,
      "\t ",
    ).append(workSpec.workerClassName)
      .append("\t ")
      .append(systemId)
      .append("\t ")
      .append(workSpec.state.name)
      .append("\t ")
      .append(tagIds)
      .append("\t ")
      .append(tagIds0)
      .append('\t')
    // Writes one log call per spec, so an empty list logs nothing.
    Log.i(tag, line.toString())
  }
}
