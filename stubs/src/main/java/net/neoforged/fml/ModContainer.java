// Stand-in of FML for NeoForge 21.1.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /** The loader reads the config file now; the stand-in has no file, so its values keep their defaults. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.acceptConfig();
    }
}
