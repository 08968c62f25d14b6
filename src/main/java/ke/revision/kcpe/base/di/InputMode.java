/*
 * Enumerates three modes, None, Buttons and Input, with no fields or behaviour of their own.
 */
package ke.revision.kcpe.base.di;

public enum InputMode
{
    None,
    Buttons,
    Input
}
