package edu.fenmeno.concurrency.exceptions;

/**
 * Thrown when a running process, such as a parser's load, is terminated.
 */
public class ProcessTerminatedException extends Exception {

	private static final long serialVersionUID = 1L;
}
