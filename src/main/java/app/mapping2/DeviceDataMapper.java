package app.mapping2;

/**
 * The devices' part of OrderMapper; OrderMapper keeps it and maps devices through its static
 * helpers.
 */
public final class DeviceDataMapper {
}
