// Stand-in for io.rong.imlib.model.MessageContent of RongCloud IM, which no registry here serves.
package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's MessageContent: the base of the message kinds in io.rong.message. The
 * stand-in keeps messages in memory, so the content needs no encoding.
 */
public abstract class MessageContent {
}
