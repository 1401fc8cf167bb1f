// Stand-in of Ponder 1.0: nothing here registers scenes, so it has no members.
package net.createmod.ponder.api.registration;

public interface PonderSceneRegistrationHelper<T> {}
