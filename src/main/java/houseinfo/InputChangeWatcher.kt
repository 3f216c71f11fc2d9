package houseinfo

import watcher.SimpleTextWatcher

/**
 * The text watcher the house filter's number fields are given. The tree says nothing more of what
 * it watches for; the fields' own watchers parse the numbers.
 */
class InputChangeWatcher : SimpleTextWatcher()
