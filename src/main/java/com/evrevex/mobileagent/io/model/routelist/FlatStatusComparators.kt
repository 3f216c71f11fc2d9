package com.evrevex.mobileagent.io.model.routelist

class FlatStatusComparators private constructor() {

    /**
     * Приоритет такой (от высшего к низшему):
     * - ЗАЯВКА
     * - НЕ БЕСПОКОИТЬ
     * - НЕТ ДОМА
     * - ДУМАЕТ
     * - ОТКАЗАЛОСЬ
     */
    class DefaultComparator : Comparator<FlatStatus> {

        companion object {
            /**
             * A lower number sorts first. A status missing from this map gets null, which
             * compareValues orders before every listed status.
             */
            private val priority = mapOf(
                FlatStatus.ORDER to 0,
                FlatStatus.NOT_DISTURB to 1,
                FlatStatus.NOT_HOME to 2,
                FlatStatus.THINKING to 3,
                FlatStatus.DENIED to 4
            )
        }

        override fun compare(o1: FlatStatus, o2: FlatStatus): Int {
            return compareValues(priority[o1], priority[o2])
        }
    }

    /**
     * Приоритет такой (от высшего к низшему):
     * - НЕТ ДОМА
     * - ДУМАЕТ
     * - ОТКАЗАЛОСЬ
     * - ЗАЯВКА
     * - НЕ БЕСПОКОИТЬ
     */
    class DropdownComparator : Comparator<FlatStatus> {

        companion object {
            /**
             * Same scheme as the default order, but NOT_HOME comes first here and ORDER and
             * NOT_DISTURB move to the end.
             */
            private val priority = mapOf(
                FlatStatus.NOT_HOME to 0,
                FlatStatus.THINKING to 1,
                FlatStatus.DENIED to 2,
                FlatStatus.ORDER to 3,
                FlatStatus.NOT_DISTURB to 4
            )
        }

        override fun compare(o1: FlatStatus, o2: FlatStatus): Int {
            return compareValues(priority[o1], priority[o2])
        }
    }
}
