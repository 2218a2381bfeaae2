/*
 * Supplies a raw map of React module info entries to callers.
 */
package app.module.info;

import java.util.Map;

public interface ReactModuleInfoProvider {

  Map getReactModuleInfos();
}
