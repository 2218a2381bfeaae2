/*
 * Holds a preserveAspectRatio setting of the androidsvg library's type, as a public field for
 * subclasses and the parser to fill in.
 */
package velnonor;

import com.caverock.androidsvg.PreserveAspectRatio;

/**
 * A container whose content is fitted into its viewport by a preserveAspectRatio setting.
 */
public abstract class SvgImageBase extends SvgContainer {
   public PreserveAspectRatio preserveAspectRatio;
}
