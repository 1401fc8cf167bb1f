// Stand-in of Ponder 1.0.
package net.createmod.ponder.api.registration;

public interface PonderTagRegistrationHelper<T> {
    TagBuilder registerTag(T id);
}
