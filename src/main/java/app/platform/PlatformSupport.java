package app.platform;

/**
 * Base of the platform-specific implementations.
 */
public class PlatformSupport {
}
