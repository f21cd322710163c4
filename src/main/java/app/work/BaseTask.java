/*
 * Abstract type adding nothing to LoadCallback; subclasses act as its callbacks.
 */
package app.work;

import adload.LoadCallback;

public abstract class BaseTask extends LoadCallback {
}
