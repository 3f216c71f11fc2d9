package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * A tariff offered at an address, as the tech capability answer carries it; the app keeps the list
 * without reading into it.
 */
public class TariffData implements Serializable {
}
