/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixlevel.aiglass.core.ai.llm

class LLMModelFactory
