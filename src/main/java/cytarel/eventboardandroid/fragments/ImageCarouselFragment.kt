/*
 * Shows one image resource with a title and description, all passed in through the fragment's
 * arguments. newInstance stores the three values under the ARG_ keys and onCreateView reads them
 * back with the same keys, so the values return when the system recreates the fragment from its
 * saved arguments.
 */
package cytarel.eventboardandroid.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.databinding.FragmentImageCarouselBinding

/**
 * One page of the pin screen's tour: an image with its title and description.
 */
@AndroidEntryPoint
class ImageCarouselFragment : Hilt_ImageCarouselFragment() {

    companion object {
        private const val ARG_IMAGE = "image"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"

        fun newInstance(image: Int, title: String?, description: String?): ImageCarouselFragment {
            return ImageCarouselFragment().apply {
                arguments = bundleOf(ARG_IMAGE to image, ARG_TITLE to title, ARG_DESCRIPTION to description)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentImageCarouselBinding.inflate(inflater, container, false)
        // Throws IllegalStateException if the fragment was built without arguments, as a plain
        // constructor call would leave it.
        val args = requireArguments()
        binding.carouselImage.setImageResource(args.getInt(ARG_IMAGE))
        binding.tourTitle.text = args.getString(ARG_TITLE)
        binding.tourDescription.text = args.getString(ARG_DESCRIPTION)
        return binding.root
    }
}
